package com.talreza.trinity.plus.view;

/**
 * 단순 Frontend 단의 Response Page redering 처리
 **/


//Server Side Rendering, non Client Side Rendering (webapp view handler)
// strategy of Single Page Web Application.
/**
  * Class가 Immiplement 되는 형태는 jsp, freemarker 등 Page Repository 서버를 포함한다.
  * 일반적으로 /src/main/webapp/ 아래에 위치한 Page Repostiroy 을 가진다. 기존
  * Cluster 서버 등에서는 Jenkin 을 붙여 Commit / Revert 형태로 관리 가능하다
  */
public interface View {
}
