/*
 * Converts an audio queue storage model to and from an encoded form with two elements: a long
 * current id at index 0 and a list of queue items at index 1. The shared INSTANCE builds the
 * element descriptor once, when the class loads. deserialize and serialize both walk that
 * descriptor through a composite decoder or encoder. The list element's serializer comes from the
 * model's lazy child-serializer array, so slot 1 of that array must stay the list serializer.
 */
package unnamed;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class AudioQueueStorageModelSerializer implements GeneratedSerializer {
    public static final AudioQueueStorageModelSerializer INSTANCE;
    @NotNull
    private static final ClassifierRef descriptor;

    static {
        AudioQueueStorageModelSerializer serializer = new AudioQueueStorageModelSerializer();
        INSTANCE = serializer;
        // The trailing 2 is the element count and must match the two addElement calls below, which
        // register elements in index order.
        PluginGeneratedSerialDescriptor serialDescriptor = new PluginGeneratedSerialDescriptor("se.synenia.media.audio.service.AudioQueuePersistentStorage.AudioQueueStorageModel", serializer, 2);
        serialDescriptor.addElement("currentId", false);
        serialDescriptor.addElement("queueItems", false);
        descriptor = serialDescriptor;
    }

    @Override
    public final KSerializer[] childSerializers() {
        // The array follows descriptor indices: position 0 is the long serializer and position 1
        // is the lazily resolved list serializer.
        LazySerializer[] serializers = AudioQueueStorageModel.childSerializers;
        return new KSerializer[]{LongSerializer.INSTANCE, (KSerializer) serializers[1].getValue()};
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        ClassifierRef serialDescriptor = getDescriptor();
        CompositeDecoder composite = decoder.beginStructure(serialDescriptor);
        LazySerializer[] serializers = AudioQueueStorageModel.childSerializers;
        boolean reading = true;
        long currentId = 0;
        List queueItems = null;
        // Records which elements were actually read: bit value 1 for currentId and bit value 2 for
        // queueItems. For example, input holding only queueItems ends with 2 while currentId stays
        // 0, and the mask goes to the model constructor along with the values.
        int seenElements = 0;
        while (reading) {
            // Elements may arrive in any order. An index of -1 ends the loop, and any index other
            // than 0 or 1 throws UnknownFieldException.
            int index = composite.decodeElementIndex(serialDescriptor);
            if (index == -1) {
                reading = false;
            } else if (index == 0) {
                currentId = composite.decodeLongElement(serialDescriptor, 0);
                seenElements |= 1;
            } else if (index == 1) {
                // The list read so far is passed back in, so a repeated element is decoded with
                // the earlier value available.
                queueItems = (List) composite.decodeSerializableElement(serialDescriptor, 1, (DeserializationStrategy) serializers[1].getValue(), queueItems);
                seenElements |= 2;
            } else {
                throw new UnknownFieldException(index);
            }
        }
        // Runs only after the loop has ended, closing the structure that beginStructure opened.
        composite.endStructure(serialDescriptor);
        return new AudioQueueStorageModel(currentId, seenElements, queueItems);
    }

    @Override
    public final ClassifierRef getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object obj) {
        AudioQueueStorageModel value = (AudioQueueStorageModel) obj;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(value, "value");
        ClassifierRef serialDescriptor = getDescriptor();
        CompositeEncoder composite = encoder.beginStructure(serialDescriptor);
        LazySerializer[] serializers = AudioQueueStorageModel.childSerializers;
        // Elements are written in descriptor order, 0 then 1, between beginStructure and
        // endStructure.
        composite.encodeLongElement(serialDescriptor, 0, value.currentId);
        composite.encodeSerializableElement(serialDescriptor, 1, (KSerializer) serializers[1].getValue(), value.queueItems);
        composite.endStructure(serialDescriptor);
    }
}
