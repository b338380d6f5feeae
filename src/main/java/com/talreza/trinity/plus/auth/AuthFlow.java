package com.talreza.trinity.plus.auth;

/**
 * Account의 유효성, Account에 대한 Role체크
 **/

//Authentication, Role
public interface AuthFlow {
}
