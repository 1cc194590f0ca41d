/*
 * Performs the same node and queue-state updates with plain writes and a lock on the QueueState
 * object, using no reflective updaters.
 */
package app.concurrent.queue;

import app.util.AccountIconUtils;

// 使用 synchronized 实现原子更新的 NodeUpdaterBase
public final class SynchronizedNodeUpdater extends AccountIconUtils {
    @Override
    public final void setNext(QueueNode queueNode, QueueNode queueNode2) {
        // Plain assignment to the volatile field; unlike a compare-and-set, nothing checks the old
        // value.
        queueNode.next = queueNode2;
    }

    @Override
    public final void setThread(QueueNode queueNode, Thread thread) {
        queueNode.thread = thread;
    }

    @Override
    public final boolean compareAndSetState(QueueState queueState, UserSession userSession, UserSession userSession2) {
        // Atomic only against other code that also locks this same QueueState. The check and the
        // write use reference identity, so an equal but distinct object does not match.
        synchronized (queueState) {
            if (queueState.state != userSession) {
                return false;
            }
            queueState.state = userSession2;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetItem(QueueState queueState, Object obj, Object obj2) {
        synchronized (queueState) {
            if (queueState.item != obj) {
                return false;
            }
            queueState.item = obj2;
            return true;
        }
    }

    @Override
    public final boolean compareAndSetTail(QueueState queueState, QueueNode queueNode, QueueNode queueNode2) {
        synchronized (queueState) {
            if (queueState.tail != queueNode) {
                return false;
            }
            queueState.tail = queueNode2;
            return true;
        }
    }
}
