// Small stand-in for the command framework library, written from its callers in this plug-in.
package net.dorlelio.elitearmor.acf;

import java.lang.reflect.Parameter;
import java.util.List;

/**
 * What a context resolver sees while one parameter is resolved: the issuer, the parameter and the
 * arguments not yet taken. The arguments list is shared by all parameters of one call.
 */
public class CommandExecutionContext<CEC extends CommandExecutionContext<CEC, I>, I extends CommandIssuer> {

    private final I issuer;
    private final Parameter param;
    private final List<String> args;

    public CommandExecutionContext(I issuer, Parameter param, List<String> args) {
        this.issuer = issuer;
        this.param = param;
        this.args = args;
    }

    public I getIssuer() {
        return issuer;
    }

    public Parameter getParam() {
        return param;
    }

    public List<String> getArgs() {
        return args;
    }

    /**
     * Removes and returns the next argument.
     */
    public String popFirstArg() {
        return args.remove(0);
    }
}
