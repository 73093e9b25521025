/*
 * Turns each input into a constraint result and sends it on a channel. The result is a
 * ConstraintViolated carrying the checker's scheduler limit when the input is constrained, and the
 * ConstraintSatisfied singleton otherwise.
 */
package app.state;

import app.work.ConstraintResult;
import app.work.ConstraintSatisfied;
import app.work.ConstraintViolated;
import channels.ChannelSource;
import channels.ProducerChannel;

public final class StateEmitter {

    public final ConstraintChecker state;
    public final ChannelSource emitter;

    public StateEmitter(ConstraintChecker state, ChannelSource channelSource) {
        this.state = state;
        this.emitter = channelSource;
    }

    public final void sendState(Object input) {
        ConstraintChecker controller = this.state;
        // emitter must be a ProducerChannel at runtime, because it is cast to that type before
        // send.
        ConstraintResult constraintResult = controller.isConstrained(input)
                ? new ConstraintViolated(controller.getSchedulerLimit())
                : ConstraintSatisfied.INSTANCE;
        ((ProducerChannel) this.emitter).send(constraintResult);
    }
}
