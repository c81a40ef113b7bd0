/*
 * Suspension frame for a FlowSink emit call: on resume it stores the result and calls emit again
 * with a null value.
 */
package unnamed;

public final class EmitContinuation extends ContinuationFrame {
   public Object result;
   public int label;
   public final FlowSink emitter;

   public EmitContinuation(FlowSink emitter, ResumeTarget completion) {
      super(completion);
      this.emitter = emitter;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit of label before calling emit again, so emit sees this frame as resumed,
      // not new.
      this.label |= Integer.MIN_VALUE;
      return emitter.emit((Object)null, (ResumeTarget)this);
   }
}
