/*
 * Wires a producer and a consumer around one bounded queue in a cached thread pool, giving callers
 * a single entry point for background work. Work handed to layerIntegrator first waits in the
 * producer's pending list, is then moved into the queue, and is finally taken by the consumer. The
 * consumer's callbacks are forwarded to the registered onTaskListener on the consumer's thread.
 * Both loops start in the constructor, so the object is running as soon as it exists.
 */
package com.peldeno.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

/**
 *
 *  线程池框架工具类
 */
public class TaskUtil {
    private BlockingQueue<Object> queue;
    private int limit=100;      //队列最大数据量
    private ExecutorService service= null; //当前线程池
    private ProducerRunable producerRunable = null;
    private ConsumerRunable consumerRunable = null;

    private onTaskListener onTaskListener = null;   //任务线程对外暴露接口

    public TaskUtil(int limit)
    {
        this.limit = limit;
        startTask();
    }

    //开启任务线程
    private void startTask()
    {
        service= Executors.newCachedThreadPool();
        // The same limit bounds both the queue and the producer's pending list, so up to limit
        // items can wait in each.
        queue = new LinkedBlockingDeque<Object>(limit);
        producerRunable = new ProducerRunable<Object>(queue,limit);
        consumerRunable = new ConsumerRunable<Object>(queue);

        consumerRunable.setConsumerInterface(new ConsumerRunable.consumerInterface<Object>(){

            @Override
            public void solveConsumser(Object task) {
                // With no listener set, consumed items are dropped without notice.
                if(TaskUtil.this.onTaskListener!=null)
                {
                    TaskUtil.this.onTaskListener.onTaskDuringCallBack(task);
                }
            }

            @Override
            public void solveDown(boolean isDown) {
                if(TaskUtil.this.onTaskListener!=null)
                {
                    TaskUtil.this.onTaskListener.onDoneCallBack(isDown);
                }
            }
        });
        service.execute(producerRunable);
        service.execute(consumerRunable);
    }

    /**
     * 开启任务
     * @param o  可以是任意类型，只要子线程里面的接口可以解决就行，最后实现里面强转类型即可
     * @return  添加失败返回false
     */
    public boolean layerIntegrator(Object o)
    {
        // Returns false when the pending list already holds limit items, and the item is then not
        // accepted.
        return producerRunable.setObject(o);
    }
    //线程池的操作接口，见下面的onTaskListener接口
    public void setOnTaskListener(onTaskListener onTaskListener) {
        this.onTaskListener = onTaskListener;
    }
    //获取当前线程池
    public ExecutorService getService() {
        return service;
    }
    //获取当前队列
    public BlockingQueue<Object> getQueue() {
        return queue;
    }

    /**
     * 结束整个任务
     */
    public void terminal()
    {
        //关闭
        service.shutdownNow();
    }

    /**
     * 任务回调
     */
    public interface onTaskListener
    {
        /**
         * 当前任务在执行中
         * @param o
         */
       void  onTaskDuringCallBack(Object o);

        /**
         * 任务执行完成
         */
       void  onDoneCallBack(boolean isSuccess);
    }
}
