package unnamed;

/**
 * 状态基类
 */
public abstract class RequestState {

    /**
     * 状态值
     */
    public int state;

    /**
     * 清除数据
     * @param builder 数据缓存实例 {@link StringBuilder}
     */
    public static void clearBuilder(StringBuilder builder) {
        // Deletes every character in place, so the caller keeps the same builder instance; an
        // empty builder is left unchanged.
        builder.delete(0, builder.length());
    }

    /**
     * 状态值是否为 1
     * @return 状态值为 1 时返回 true
     */
    public final boolean isStateOne() {
        // Plain int comparison: a state value none of these checks covers makes every one of them
        // return false.
        return state == 1;
    }


    /**
     * 状态值是否为 2
     * @return 状态值为 2 时返回 true
     */
    public final boolean isStateTwo() {
        return state == 2;
    }


    /**
     * 状态值是否为 3
     * @return 状态值为 3 时返回 true
     */
    public final boolean isStateThree() {
        return state == 3;
    }


    /**
     * 状态值是否为 4
     * @return 状态值为 4 时返回 true
     */
    public final boolean isStateFour() {
        return state == 4;
    }


    /**
     * 状态值是否为 6
     * @return 状态值为 6 时返回 true
     */
    public final boolean isStateSix() {
        return state == 6;
    }





    /**
     * 复制一个与当前实例相同的对象
     * @return {@link RequestState}
     */
    public abstract RequestState copy();

}
