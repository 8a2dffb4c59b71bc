package com.a.a.modem;

import java.util.Arrays;

/**
 * A ring element holding one chunk. length marks the valid bytes in data.
 */
public final class  BufferNode {
	private BufferNode prev = null;
	  private BufferNode next = null;
	  private byte[] data = null;
	  private int index = 0;
	  int length = 0;
	  
	  public BufferNode() {
		}
	  
	  /**
	   * constructor 
	   * @param index position of the node
	   */
	  public BufferNode(int index) {
	    this.index = index;
	  }
	  
	  /**
	   * constructor
	   * @param previousNode the prev node
	   * @param nextNode the next node
	   */
	  public BufferNode(BufferNode previousNode, BufferNode nextNode) {
	    prev = previousNode;
	    next = nextNode;
	  }
	  
	  /**
	   * set the prev node
	   * @param bufferNode the prev node
	   */
	  public final void setPrev(BufferNode bufferNode) {
	    prev = bufferNode;
	  }
	  
	  /**
	   * store data
	   * @param bs source bytes
	   * @param count number of bytes to store
	   * @return true if store success , otherwise false 
	   */
	  public final boolean storeData(byte[] bs, int count) {
	    // Returns false, and leaves the node as it was, when bs is null or count exceeds bs.length.
	    boolean stored = false;
	    if (bs != null && count <= bs.length)
	      {
	    length = count;
	        // A buffer that is big enough is reused, and its tail past length is zero-filled.
	        if (data == null || data.length < length) {
	            data = new byte[length];
	    }
	    System.arraycopy(bs, 0, data, 0, length);        
	    Arrays.fill(data, length, data.length, (byte) 0);        
	    stored = true;
	  }
	  return stored;
	  }
	  
	  /**
	   * @return data in this node
	   */
	  public final byte[] getData() {
	    return data;
	  }
	  
	  /**
	   * @return prev node pointer
	   */
	  public final BufferNode getPrev() {
	    return prev;
	  }
	  
	  /**
	   * set the next node
	   * @param bufferNode the next node
	   */
	  public final void setNext(BufferNode bufferNode) {
	    next = bufferNode;
	  }
	  
	  /**
	   * @return next node pointer
	   */
	  public final BufferNode getNext() {
	    return next;
	  }
}
