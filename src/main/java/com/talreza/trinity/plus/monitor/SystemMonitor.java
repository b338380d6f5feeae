package com.talreza.trinity.plus.monitor;

/**
 * Declares no methods; the listed columns are not enforced by this type, so nothing checks that a
 * record contains them.
 */
public interface SystemMonitor {

    /**
     * 모든 처리 단계별 Logic 단위의 A-Z 까지 Method, Class 정보를 저장한다
     * Method 내에 취하는 취하는 Statement 의 개별정보는 로깅단위로 취하지 않는다.
     * 분석에는 도움이 되겠지만, 그 이상의 Storage 수가 기하 급수적으로 성장할 수 있기 때문이다.
     *
     * Interface 클래스 및 메소드, 해당 객체의 해쉬 및 UD값을 기록하도록 한다.
     * 이 기록된 정보는 장애 발생시 Method Scenario를 재 작성하는 자료가 될 수 있다
     *
     * ID / LOGIC_A_INSTHASHCODE, PROCEDURE_LINE_INSTHASHCODE /METHOD / CLASS / LOG_DATE / RUNNING_COMMAND_NAME
     * 를 포함하여야 한다.
     *
     * URL RequstParameter 의 Key Value set 은 Controller에서 조작될 수도 있다 so, Interface 에 선언해야 한다.
     */

}
