package aspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class StateTask extends AroundClosure {
    public StateTask(Object[] args) {
        super(args);
    }

    // Runs the advised body with the arguments captured in the closure state.
    @Override // org.aspectj.runtime.internal.AroundClosure
    public Object run(Object[] args) {
        Object[] state = this.state;
        // The state array must hold a String, a String[] and a JoinPoint in that order; any other
        // layout fails the casts.
        KeyTransferBlock.executeBody((String) state[0], (String[]) state[1], (JoinPoint) state[2]);
        return null;
    }
}
