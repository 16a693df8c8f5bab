/*
 * Builds one three-stage CompositeEncoder in the constructor and hands it out through getChain.
 * Mode 1 chains BasicEncoder, StandardEncoder and SimpleEncoder in that order. Any other mode
 * chains FirstStepEncoder, SecondStepEncoder and ChainStep instead, each built with 1.
 */
package app.chain;

import encoding.CompositeEncoder;
import encoding.Encoder;
import encoding.EncoderProvider;

import codecs.BasicEncoder;
import codecs.SimpleEncoder;
import codecs.StandardEncoder;

import java.util.Arrays;

/**
 * Provides a composite encoder whose parts are chosen by {@code mode}.
 */
public final class EncoderChain extends EncoderProvider {
    public final int mode;
    public final CompositeEncoder chain;

    public EncoderChain(int mode) {
        super(0);
        this.mode = mode;
        switch (mode) {
            case 1:
                Encoder[] encoders = new Encoder[3];
                encoders[0] = new BasicEncoder();
                encoders[1] = new StandardEncoder();
                encoders[2] = new SimpleEncoder();
                // Arrays.asList keeps the array order, so the composite runs its encoders in the
                // order they were placed at indices 0 to 2.
                this.chain = new CompositeEncoder(Arrays.asList(encoders));
                break;
            default:
                Encoder[] steps = new Encoder[3];
                steps[0] = new FirstStepEncoder(1);
                steps[1] = new SecondStepEncoder(1);
                steps[2] = new ChainStep(1);
                this.chain = new CompositeEncoder(Arrays.asList(steps));
                break;
        }
    }

    /**
     * Both branches return the same stored instance, so every caller gets the one chain built at
     * construction, whatever the mode.
     */
    @Override
    public final Encoder getChain() {
        Encoder chain = this.chain;
        switch (this.mode) {
            case 0:
                return chain;
            default:
                return chain;
        }
    }
}
