package com.talreza.trinity.plus.service;

/**
 * Definition of Business Work Vertical Unit(Process)
 * One Service(Process) Can Be process many request.
 */
public interface Service {
}
