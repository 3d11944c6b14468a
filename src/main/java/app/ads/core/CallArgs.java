/*
 * Pairs an integer code with a variable-length argument array; getCode and getType both return
 * that same code.
 */
package app.ads.core;

public class CallArgs {
    public int code;
    public Object[] args;

    public CallArgs(int code, Object... args){
        this.code = code;
        this.args = args;
    }

    public Object[] getArgs() {
        return args;
    }

    public int getCode() {
        return code;
    }

    public int getType() {
        return code;
    }
}
