/*
 * Runs ListenerTask jobs on one shared static thread pool and turns throwables into stack-trace
 * strings for logging. Each ListenerTask installs a TokenFailureHandler on its thread while
 * performCheck runs.
 */
package com.mobile.auth;

import com.mobile.auth.gatewayauth.TokenResultListener;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程控制器
 */
public class TaskExecutor {
    /**
     * The pool size equals the core count, and at most 10 tasks wait. With 4 cores, a 15th task
     * submitted while 4 run and 10 wait runs on the submitting thread under CallerRunsPolicy.
     */
    private static ExecutorService executor = new ThreadPoolExecutor(
            Runtime.getRuntime().availableProcessors(),
            Runtime.getRuntime().availableProcessors(), 0L, TimeUnit.SECONDS,
            new ArrayBlockingQueue(10),
            new ThreadPoolExecutor.CallerRunsPolicy()
    );

    public static String getStackTraceString(Throwable tr) {
        try {
            StringWriter strWekkrr = new StringWriter();
            PrintWriter prtwr = new PrintWriter(strWekkrr);
            tr.printStackTrace(prtwr);
            String res = strWekkrr.toString();
            strWekkrr.close();
            prtwr.close();
            return res;
        } catch (Exception e) {
            // Any failure while formatting returns this fixed text instead of throwing.
            return "ErrorInfoFromException";
        }
    }

    /**
     * 默认异步线程
     *
     * @param task
     */
    public static void execute(ListenerTask task) {
        executor.execute(task);
    }

    /**
     * 封装的任务，内嵌获取认证结果的listener和异常处理工具。
     * 在执行任务前，指定当前线程的异常处理工具，如果执行过程发生异常则返回失败回调，
     * 最后执行完成后清理当前线程的异常处理器。
     */
    public static abstract class ListenerTask implements Runnable {
        private Thread.UncaughtExceptionHandler exceptionHandler;

        protected ListenerTask(TokenResultListener listener) {
            this.exceptionHandler = new TokenFailureHandler(this, listener);
        }

        /**
         * 实际任务执行逻辑
         */
        protected abstract void performCheck();

        @Override
        public void run() {
            Thread.currentThread().setUncaughtExceptionHandler(exceptionHandler);// 设置异常处理器
            // If performCheck throws, the next line is skipped and the exception leaves run with
            // the handler still installed.
            performCheck();// 执行任务
            Thread.currentThread().setUncaughtExceptionHandler(null);// 移除异常处理器
        }
    }
}
