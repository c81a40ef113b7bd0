/*
 * Builder callbacks that describe a tracked UI element, chosen by kind. Kind 0 fills an object
 * builder with an id, type, name, page number and publication fields. Kind 1 fills a target
 * builder with an id, type, empty name and the link URL. Any other kind fills an id builder from
 * the tracker's environment and the publication's identifiers. The three-argument constructor
 * creates kind 2, which kind 0 uses as the generator for its own id.
 */
package unnamed;

import com.oblera.pulse.tracker.environment.PulseEnvironment;

public final class TrackingElementAction implements ContentBuilderFunction {
    public final int kind;

    public final ReplicaBoxLinkClickParams target;

    public final ElementTracker tracker;

    public final String elementId;

    public TrackingElementAction(
            ReplicaBoxLinkClickParams rbEntry,
            ElementTracker elementTracker,
            String elementId,
            int kind
    ) {
        this.kind = kind;
        this.target = rbEntry;
        this.tracker = elementTracker;
        this.elementId = elementId;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                UIElementBuilder setObject = (UIElementBuilder) obj;
                Intrinsics.checkNotNullParameter(setObject, "$this$setObject");
                // The id value is a new kind-2 action over the same tracker, element id and
                // target, so the object's id comes from the default branch below.
                setObject.setValue(
                        new TrackingElementAction(
                                tracker,
                                elementId,
                                target
                        ),
                        "@id");
                PropertyMap propertyMap = (PropertyMap) setObject.properties;
                propertyMap.put("@type", "UIElement");

                ReplicaBoxLinkClickParams target = this.target;

                String str = target.name;
                // A missing name is stored as an empty string rather than null.
                if (str == null) {
                    str = "";
                }
                propertyMap.put("name", str);

                Integer num = target.pageNumber;
                // The page number is wrapped as given, so a null Integer reaches IntegerProperty
                // unchanged.
                propertyMap.putValue("pageNumber", new IntegerProperty(num));

                propertyMap.put("publicationDate", target.publicationDate);
                propertyMap.put("publicationTitle", target.publicationTitle);
                break;
            }

            case 1: {
                TargetBuilder setTarget = (TargetBuilder) obj;
                Intrinsics.checkNotNullParameter(setTarget, "$this$setTarget");
                // The id here comes from a DispatchFunction built with the tracker and element id
                // instead of a kind-2 action.
                setTarget.setValue(
                        new DispatchFunction(
                                0,
                                tracker,
                                elementId),
                        "@id");
                PropertyMap propertyMap2 = (PropertyMap) setTarget.properties;
                propertyMap2.put("@type", "UIElement");
                propertyMap2.put("name", "");
                propertyMap2.put("url", target.url);
                break;
            }

            default: {
                IdBuilder setId = (IdBuilder) obj;
                Intrinsics.checkNotNullParameter(setId, "$this$setId");

                PulseEnvironment pulseEnvironment = tracker.environment;
                // The environment must be set before this branch runs; a null environment throws
                // an uninitialized-property exception and adds no keys.
                if (pulseEnvironment != null) {
                    setId.setEnvironment(pulseEnvironment);
                    setId.put("element", elementId);

                    ReplicaBoxLinkClickParams target = this.target;

                    String titleSlug = target.publicationTitle;
                    // Each checkNotNullParameter throws on a null value, so a missing title, slug
                    // or date stops the build partway, leaving the keys already put in place.
                    Intrinsics.checkNotNullParameter(titleSlug, "titleSlug");
                    setId.put("title", titleSlug);

                    String str = target.publicationSlug;
                    Intrinsics.checkNotNullParameter(str, "publicationSlug");
                    setId.put("issue", str);

                    String date = target.publicationDate;
                    Intrinsics.checkNotNullParameter(date, "date");
                    setId.put("date", date);

                    // String.valueOf on the boxed page number yields the text "null" when the
                    // number is absent, not an exception.
                    String str2 = String.valueOf(target.pageNumber);
                    setId.put("listing", str2);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("pulseEnvironment");
                    throw null;
                }
                break;
            }
        }
        return UnitValue.value;
    }

    public TrackingElementAction(ElementTracker elementTracker, String str, ReplicaBoxLinkClickParams rbEntry) {
        // Fixed to kind 2, so invoke always takes the id-builder branch for instances made here.
        this.kind = 2;
        this.tracker = elementTracker;
        this.elementId = str;
        this.target = rbEntry;
    }
}
