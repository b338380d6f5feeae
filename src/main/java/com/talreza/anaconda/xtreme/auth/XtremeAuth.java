package com.talreza.anaconda.xtreme.auth;

/**
 * Xtreme 인증처리 클래스
 */
public class XtremeAuth {

}
