/*
 * Moves items from a pending list into a shared blocking queue on its own thread, so callers can
 * hand over work without waiting on the queue. setObject adds to the pending list under a size
 * cap. run keeps scanning that list, putting each item into the queue and then removing it from
 * the list. stop ends the loop by clearing the running flag and interrupting the thread.
 */
package com.peldeno.task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;

/**
 * 生产线程
 */
public class ProducerRunable<T> implements Runnable {

    private volatile boolean isRunning = true;
    private static final int SLEEPTIME = 1000; //没有执行任务时，误差

    private volatile List<T> objects = null;  //当前线程需要执行的任务
    private volatile Thread runner = null;  //生产线程
    private BlockingQueue<T> queue; //生成队列
    private T object = null;  //当前生产该出的任务
    /**
     * Caps the pending list in setObject; items already moved into the queue no longer count
     * against it.
     */
    private int limite=100;  //当前线程需要执行的任务长度

    public ProducerRunable(BlockingQueue<T> queue,int limite) {
        this.queue = queue;
        this.limite=limite;

    }

    @Override
    public void run() {
        runner = Thread.currentThread();
        int index = 0;
        try {
            while (isRunning) {
                if (objects != null && objects.size() > 0) {
                    if (index >= objects.size()) {
                        index = 0;
                    }

                    //当前任务
                    object = objects.get(index);
                    if (object!=null) {
                        queue.put(object);  //生产
                        // remove shifts later items down while index still advances, so the order
                        // can change: with [a,b,c], a is queued at index 0 and c at index 1, then
                        // index wraps to 0 and b goes last.
                        objects.remove(object);  //任务已生产，现在将其移除

                        object = null;
                    }

                    index++;

                }
            }
        } catch (InterruptedException ex) {
            ex.printStackTrace();
            Thread.currentThread().interrupt();
        }
    }

    //强制停止，切记不到万不得以用这个
    public void stop() {
        isRunning = false;
        // Interrupts the producer thread so a blocked put returns.
        Thread producer = runner;
        if (producer != null)
            producer.interrupt();  //中断生产线程
    }
    //从外层设置生产任务
    public void setObjects(List<T> objects) {
        this.objects = objects;
    }

    public synchronized boolean setObject(T t)
    {
        // The list is created lazily here as a synchronized list, since run() reads it on
        // another thread.
        if(objects==null)
            objects = Collections.synchronizedList(new ArrayList<T>());

        //当前需要操作的任务大小超出时，返回false
        if(objects.size()>=limite)
            return false;

        objects.add(t);  //添加当前该生产的任务
        return true;
    }
    //生产接口
    public interface producingInterfae<T> {
        T getProducor(int Task);
    }
}
