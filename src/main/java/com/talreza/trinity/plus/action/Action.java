package com.talreza.trinity.plus.action;

/**
 * Declares no members, so any class can implement it without adding methods; the Subscribe/Publish
 * rules below exist only as documentation.
 */
public interface Action {
    /**
     * 설명	: A Procedure that triggers a Command Pattern
     * Action Interface는 Service 사이를 연결하면서
     * 중간에 특정 시점에 Subscribe / Publish 규격을 정의한다
     * Subscribe 메소드는 특정 조건에 실행되는 Logic을 공통화 할 수 있다
     * publish 메소드는 특정 조건이 충족될 경우 발생하는 데이터 주입을 공통화한다
     *
     * Action 이름 class 이름과 Impl 이름으로 개별 Custom 화.
     * 규격화되어 진행됨으로써, Action 간의 Subscribe/Publish를 연결해 줄
     * 수 있는 공용 데이터 공간 Action Context 필요
     **/
}
