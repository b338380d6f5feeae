package com.talreza.trinity.plus;

/**
 * Trinity : XML-based config file 을 지정하고 로드해주는 component
 *
 */
public interface XMLLoader {

}
