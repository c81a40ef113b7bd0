/*
 * Builds parts of a tracking event for an opened push notification, and kind selects which part.
 * Kind 2 fills an object scope with a NotificationContent object. To do this it creates instances
 * of this class with kinds 3, 0 and 1, which build the object's @id, its requestId and the @id of
 * the nested content. The other kinds set an IdBuilder's environment from the tracker and give it
 * the notification id with type request, content or notification.
 */
package unnamed;

import com.oblera.pulse.tracker.environment.PulseEnvironment;

public final class NotificationContentBuilder implements ContentBuilderFunction {
	public final int kind;
	public final PushNotificationOpenParams notification;
	public final PushTracker environment;

	public NotificationContentBuilder(PushNotificationOpenParams pushNotificationOpenParams, PushTracker pushTracker) {
		// The two-argument constructor always creates the kind 2 object builder.
		this.kind = 2;
		this.notification = pushNotificationOpenParams;
		this.environment = pushTracker;
	}

	public NotificationContentBuilder(PushTracker pushTracker, PushNotificationOpenParams pushNotificationOpenParams, int i) {
		this.kind = i;
		this.environment = pushTracker;
		this.notification = pushNotificationOpenParams;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.kind) {
			case 0:
				IdBuilder idBuilder = (IdBuilder) obj;
				Intrinsics.checkNotNullParameter(idBuilder, "$this$setId");
				PulseEnvironment pulseEnvironment = this.environment.pulseEnvironment;
				// The tracker's pulseEnvironment must be set before invoke runs. Otherwise an
				// uninitialised-property exception is thrown, and the throw null after it is never
				// reached.
				if (pulseEnvironment == null) {
					Intrinsics.throwUninitializedPropertyAccessException("pulseEnvironment");
					throw null;
				}
				idBuilder.setEnvironment(pulseEnvironment);
				idBuilder.setTypeAndId("request", this.notification.notificationId);
				break;
			case 1:
				IdBuilder idBuilder2 = (IdBuilder) obj;
				Intrinsics.checkNotNullParameter(idBuilder2, "$this$setId");
				PulseEnvironment pulseEnvironment2 = this.environment.pulseEnvironment;
				if (pulseEnvironment2 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("pulseEnvironment");
					throw null;
				}
				idBuilder2.setEnvironment(pulseEnvironment2);
				idBuilder2.setTypeAndId("content", this.notification.notificationId);
				break;
			case 2:
				ObjectScope objectScope = (ObjectScope) obj;
				Intrinsics.checkNotNullParameter(objectScope, "$this$setObject");
				NotificationContentBuilder notificationContentBuilder = new NotificationContentBuilder(this.environment, this.notification, 3);
				objectScope.setId(notificationContentBuilder, "@id");
				PropertyObject properties = (PropertyObject) objectScope.properties;
				properties.putString("@type", "NotificationContent");
				objectScope.setId(new NotificationContentBuilder(this.environment, this.notification, 0), "requestId");
				properties.putString("channel", "Mobile");
				properties.putString("title", this.notification.title);
				ContentObject contentObject = new ContentObject(11);
				PropertyObject contentProperties = (PropertyObject) contentObject.properties;
				contentProperties.putString("@type", "Content");
				contentObject.setId(new NotificationContentBuilder(this.environment, this.notification, 1), "@id");
				contentProperties.putString("name", this.notification.contentName);
				// The nested content's properties are stored under "content" only after its @type,
				// @id and name are in place.
				properties.putObject("content", contentProperties);
				break;
			// Kind 3, and any other value not listed above, builds the notification id.
			default:
				IdBuilder idBuilder3 = (IdBuilder) obj;
				Intrinsics.checkNotNullParameter(idBuilder3, "$this$setId");
				PulseEnvironment pulseEnvironment3 = this.environment.pulseEnvironment;
				if (pulseEnvironment3 == null) {
					Intrinsics.throwUninitializedPropertyAccessException("pulseEnvironment");
					throw null;
				}
				idBuilder3.setEnvironment(pulseEnvironment3);
				idBuilder3.setTypeAndId("notification", this.notification.notificationId);
				break;
		}
		// Every kind returns the unit value; the real result is the change made to the argument.
		return UnitValue.INSTANCE;
	}
}
