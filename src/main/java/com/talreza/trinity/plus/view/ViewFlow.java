package com.talreza.trinity.plus.view;

/**
 * 단순 Frontend 단의 Response Page redering 처리
 **/


//Server Side Rendering, non Client Side Rendering (webapp view handler)
// strategy of Single Page Web Application.
public interface ViewFlow {
}
