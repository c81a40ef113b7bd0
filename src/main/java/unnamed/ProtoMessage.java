/*
 * Generated lite message whose generic dispatch returns a byte flag, schema info, new empty
 * instances, builders or the shared default instance, depending on the method index. The default
 * instance is created and registered with the base class when the class initializes, so every
 * dispatch call that needs it finds it ready.
 */
package unnamed;

public final class ProtoMessage
extends LiteMessageBase {
    private static final MessageParser PARSER = new DefaultMessageParser();
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int zze;
    private int zzg;
    private NestedMessage zzj;
    private boolean zzk;
    private boolean zzl;
    /**
     * The string and list fields start as the empty string and the shared EMPTY lists rather than
     * null.
     */
    private String zzf = "";
    private IntValueList zzh = IntValueArrayList.EMPTY;
    private MessageList zzi = MessageArrayList.EMPTY;

    // Generated-message dispatch keyed by method index.
    @Override
    public final Object dispatch(int method) {
        // Indices are offset by one: method 1 gives byte 1, 3 the schema info, 4 a fresh message,
        // 5 a builder over the default instance and 6 the default instance; method 2 and any other
        // index give null.
        switch (method - 1) {
            default: {
                return null;
            }
            case 0: {
                return (byte)1;
            }
            case 2: {
                Object[] objectArray = new Object[]{"", "", "", EnumVerifiers.PRIMARY, "", EnumVerifiers.SECONDARY, "", EntryMessage.class, "", "", ""};
                ProtoMessage defaultInstance = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(defaultInstance, "", objectArray);
            }
            case 3: {
                return new ProtoMessage();
            }
            case 4: {
                return new ProtoMessageBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
        }
    }

    static {
        // The instance is assigned before registration so the registered object is the same one
        // dispatch later returns.
        DEFAULT_INSTANCE = new ProtoMessage();
        LiteMessageBase.registerDefault(ProtoMessage.class, DEFAULT_INSTANCE);
    }
}
