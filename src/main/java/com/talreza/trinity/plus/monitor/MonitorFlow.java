package com.talreza.trinity.plus.monitor;

/**
 * Performace, Result, Request, System Monitor를 통합한다.
 */

public interface MonitorFlow {
}
