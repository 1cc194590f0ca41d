/*
 * Applies QueueNode and QueueState field updates through five caller-supplied reflective field
 * updaters. Node links and threads use lazySet, while state, item and tail change only by
 * compare-and-set on reference identity, each inside a retry loop.
 */
package app.concurrent.queue;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.util.AccountIconUtils;

// 使用 AtomicReferenceFieldUpdater 原子更新 QueueNode 和 QueueState 字段
public final class AtomicNodeUpdater extends AccountIconUtils {
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater itemUpdater;
    public final AtomicReferenceFieldUpdater tailUpdater;

    /**
     * Arguments arrive as thread, next, tail, state, item, which is not the field order, so each
     * updater must be passed in the slot for its own field.
     */
    public AtomicNodeUpdater(AtomicReferenceFieldUpdater threadUpdater, AtomicReferenceFieldUpdater nextUpdater, AtomicReferenceFieldUpdater tailUpdater, AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater itemUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.tailUpdater = tailUpdater;
        this.stateUpdater = stateUpdater;
        this.itemUpdater = itemUpdater;
    }

    @Override
    public final void setNext(QueueNode queueNode, QueueNode queueNode2) {
        // lazySet is an ordered write that other threads may observe a little later.
        this.nextUpdater.lazySet(queueNode, queueNode2);
    }

    @Override
    public final void setThread(QueueNode queueNode, Thread thread) {
        this.threadUpdater.lazySet(queueNode, thread);
    }

    @Override
    public final boolean compareAndSetState(QueueState queueState, UserSession userSession, UserSession userSession2) {
        // Retries only while the field still holds the expected reference; once a different value
        // is read it returns false, so true means this call made the swap. The item and tail
        // methods below follow the same rule.
        while (!this.stateUpdater.compareAndSet(queueState, userSession, userSession2)) {
            if (this.stateUpdater.get(queueState) != userSession) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean compareAndSetItem(QueueState queueState, Object obj, Object obj2) {
        while (!this.itemUpdater.compareAndSet(queueState, obj, obj2)) {
            if (this.itemUpdater.get(queueState) != obj) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean compareAndSetTail(QueueState queueState, QueueNode queueNode, QueueNode queueNode2) {
        while (!this.tailUpdater.compareAndSet(queueState, queueNode, queueNode2)) {
            if (this.tailUpdater.get(queueState) != queueNode) {
                return false;
            }
        }
        return true;
    }
}
