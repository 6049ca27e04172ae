package com.beldetec.doafavour_user.event;

/**
 * Function: 切换到订单页并按状态筛选 (-2 全部, -1 已取消, 0 待抢单, 1 进行中, 2 待评价, 3 已完成)
 */
public class MainOrderEvent {
    private int state;

    public MainOrderEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
