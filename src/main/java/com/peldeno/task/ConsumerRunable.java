/*
 * Runs a consumer loop on its own thread: it blocks on a shared queue, hands each item it takes to
 * the registered callback, and reports through the same callback whenever the queue is seen empty
 * afterwards. setConsumerInterface should be called before items arrive, and stop ends the loop by
 * interrupting the thread that is running it.
 */
package com.peldeno.task;

import java.util.concurrent.BlockingQueue;

/**
 * 消费线程实现类
 */
public class ConsumerRunable<T> implements Runnable {

    private static final int SLEEPTIME = 1000;//默认没数据睡眠时间
    private BlockingQueue<T> queue;//队列
    private consumerInterface consumerInterface = null;
    /**
     * Set at the start of run so that stop can reach the thread; it is volatile because stop is
     * called from another thread.
     */
    private volatile Thread runner;//运行run()的线程

    public ConsumerRunable(BlockingQueue<T> queue) {
        super();
        this.queue = queue;
    }

    @Override
    public void run() {
        runner = Thread.currentThread();

        while (true) {
            try {
                //取数据
                T task = this.queue.take();
                if (consumerInterface!=null &&task != null) {
                    consumerInterface.solveConsumser(task);//回调给外面
                    // solveDown(true) can fire many times, once for each item that leaves the
                    // queue empty, and a later item starts the cycle again.
                    if(queue.size()==0)                              //只要观察到队列里面的数据为0，就告诉外面已经结束了
                        consumerInterface.solveDown(true);
                }
            } catch (InterruptedException ex) {
                ex.printStackTrace();
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    public void setConsumerInterface(ConsumerRunable.consumerInterface consumerInterface) {
        this.consumerInterface = consumerInterface;
    }

    /**
     * 对外暴露的方法：強行停止
     */
    public void stop() {
        // Interrupts the thread running run(), so the consumer loop ends.
        Thread t = runner;
        if (t != null)
            t.interrupt();
    }

    /**
     * 消费者接口回调:实现和外部的通信
     */
    public interface consumerInterface<T> {
        void solveConsumser(T task);

        /**
         * 任务是否全部执行完了
         * @param isDown
         */
        void solveDown(boolean isDown);
    }
}
