// Stand-in for the Mob SMSSDK (cn.smssdk): receives the outcome of SMS code events.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
