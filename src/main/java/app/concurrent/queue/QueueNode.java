/*
 * Node of a waiting queue, holding a thread and a successor link.
 */
package app.concurrent.queue;

// 队列等待节点，记录等待线程（thread）和后继节点（next）。
public final class QueueNode {
    /**
     * Shared node made with the int constructor, so it records no thread.
     */
    public static final QueueNode EMPTY = new QueueNode(0);
    public volatile Thread thread;
    public volatile QueueNode next;

    public QueueNode() {
        QueueState.nodeUpdater.setThread(this, Thread.currentThread());
    }

    // 不记录当前线程
    public QueueNode(int i) {
    }
}
