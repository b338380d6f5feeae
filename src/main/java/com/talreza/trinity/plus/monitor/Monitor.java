/*
 * Groups the five monitor types behind one contract as paired getters and setters, so an
 * implementation holds a performance, system, request, result and exception monitor that callers
 * can read or swap one at a time.
 */
package com.talreza.trinity.plus.monitor;

/**
 * Performace, Result, Request, System Monitor를 통합한다.
 */

public interface Monitor {

    PerformanceMonitor getPerformanceMonitor();
    void setPerformanceMonitor(PerformanceMonitor performanceMonitor);
    SystemMonitor getSystemMonitor();
    void setSystemMonitor(SystemMonitor systemMonitor);
    RequestMonitor getRequestMonitor();
    void setRequestMonitor(RequestMonitor requestMonitor);
    ResultMonitor getResultMonitor();
    void setResultMonitor(ResultMonitor resultMonitor);
    ExceptionMonitor getExceptionMonitor();
    void setExceptionMonitor(ExceptionMonitor exceptionMonitor);
}
