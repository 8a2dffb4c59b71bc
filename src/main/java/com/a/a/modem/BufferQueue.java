/*
 * Stores byte messages first in, first out in a ring of BufferNode objects, eight at first, which
 * grows by one node per write while the ring is full. Writer and reader both advance through
 * getPrev; read takes the rest of one message, while readInto may stop partway into one and keep
 * readOffset. Each public read or write locks the shared QueueCapacity, which also holds the ring
 * size used to wrap both indexes.
 */
package com.a.a.modem;

import com.audio.sdk.log.Logger;

public class BufferQueue {
	static Logger logger = Logger.getLogger(BufferQueue.class);
	private int writeIndex = 0;
	private int readIndex = 0;
	private int count = 0;
	private QueueCapacity capacity = new QueueCapacity(this);
	private int readOffset = 0;
	private int bytesRead = 0;
	private BufferNode writeNode = new BufferNode(0);
	private BufferNode readNode = writeNode;
	public BufferQueue() {
		initNodes();
	}
	
	/**
	 * Copies up to length bytes across node boundaries and returns the count copied, or -1 when
	 * the queue is empty, length is zero, or bytes is null or shorter than length; with messages
	 * of 4 and 8 bytes and length 10, it takes all 4, then 6 of the 8, leaving readOffset at 6.
	 */
	private int copyOut(byte[] bytes, int offset, int length){
		int result = -1;
		if ((bytes != null) && (length <= bytes.length)) {
			int chunk = length;
			synchronized (capacity) {
				bytesRead = -1;
				
				while((count > 0) && (chunk > 0)){
					byte[] nodeData = readNode.getData();
					
					if(chunk > readNode.length - readOffset)
						chunk = readNode.length - readOffset;
					
					System.arraycopy(nodeData, readOffset, bytes, offset, chunk);

					readOffset += chunk;
					if (readOffset == readNode.length) {
						readOffset = 0;
						count -= 1;
						readIndex = (1 + readIndex) % capacity.capacity;
						readNode = readNode.getPrev();
					}
					bytesRead = (bytesRead < 0 ? 0 : bytesRead) + chunk;
					offset += chunk;
					chunk = length - bytesRead;
				}
				result = bytesRead;
			}
		}
		return result;
	}
	
	// links the initial nodes into a ring
	private void initNodes(){
		writeNode.setPrev(writeNode);
		writeNode.setNext(writeNode);
		for(int i = 1; i < this.capacity.capacity; i++){
			BufferNode bufferNode = new BufferNode(i);
			bufferNode.setPrev(writeNode.getPrev());
			bufferNode.setNext(writeNode);

			bufferNode.getPrev().setNext(bufferNode);

			writeNode.setPrev(bufferNode);
			writeNode = bufferNode;
		}
		// The last node created links back by prev to the first, so writeNode returns to where
		// readNode starts, and getPrev then visits nodes in index order.
		writeNode = writeNode.getPrev();
	}

	public final void write(final byte []bytes){
		write(bytes,bytes.length);
	}
	public final void write(final byte[] bytes, final int length) {
		synchronized (capacity) {
			// Full ring: a new node is spliced between writeNode.getNext() and writeNode, so the
			// reader reaches it right after the newest message; writeNode and writeIndex stay put.
			if ((writeIndex == readIndex) && (count > 0)) {
				capacity.capacity += 1;
				BufferNode tmpNode = new BufferNode(writeNode, writeNode.getNext());
				tmpNode.storeData(bytes, length);

				tmpNode.getNext().setPrev(tmpNode);
				writeNode.setNext(tmpNode);
			} else {
				writeNode.storeData(bytes, length);
				writeNode = writeNode.getPrev();
				writeIndex = (1 + writeIndex) % capacity.capacity;
			}
			count += 1;
		}
	}
		
	public final byte[] read(){
		synchronized (capacity) {
			if (count > 0) {
				byte[] temp = new byte[readNode.length - readOffset];
				System.arraycopy(readNode.getData(), readOffset, temp, 0, temp.length);
				readNode = readNode.getPrev();
				readIndex = (1 + readIndex) % capacity.capacity;
				count -= 1;
				readOffset = 0;
				return temp;
			}
		}
		return null;
	}
	
	public final int size() {
		synchronized (capacity) {
			return count;
		}
	}
	
	public final int readInto(byte[] bytes) {
		int i = 0;
		if (bytes == null)
			i = -1;
		else
			i = copyOut(bytes, 0, bytes.length);
		return i;
	}
}
