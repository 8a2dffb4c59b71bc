/*
 * Holds the node count of one BufferQueue ring, starting at eight; the queue also locks on it.
 */
package com.a.a.modem;

/***************************************************************
 * queue's capacity
 */
final class QueueCapacity {
  int capacity;
  final BufferQueue owner;

  public QueueCapacity(BufferQueue bufferQueue) {
	  owner = bufferQueue;
	  capacity = 0;
	  capacity = 8;
	}
}
