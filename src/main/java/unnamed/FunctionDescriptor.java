/*
 * Describes a function declaration through read-only queries: receivers, return, parameter and
 * context types, visibility, kind, source, annotations and the flags inline, external, suspend and
 * actual. getOriginal returns another FunctionDescriptor, and substitute passes the descriptor
 * through a TypeSubstitutor and returns a KotlinType.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface FunctionDescriptor extends Declaration, Annotated {
    ReceiverParameter getDispatchReceiver();

    KotlinType getReturnType();

    KotlinType substitute(TypeSubstitutor substitutor);

    FunctionDescriptor getOriginal();

    DeclarationContainer getContainer();

    @Override
    SourceElement getSource();

    /**
     * This is a raw Collection, so the interface does not fix the element type.
     */
    Collection getValueParameters();

    @Override
    Visibility getVisibility();

    Collection getTypeParameters();

    boolean isExternal();

    boolean isInline();

    KotlinType getExtensionReceiverType();

    PropertyDescriptor getCorrespondingProperty();

    @Override
    Download getKind();

    KotlinType getReceiverType();

    @Override
    List getContextParameters();

    List getContextReceivers();

    boolean hasStableParameterNames();

    Annotations getAnnotationsOrNull();

    boolean isSuspendFunction();

    boolean isActual();
}
