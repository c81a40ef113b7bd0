/*
 * Wraps a format node and records which signs its fields carry. The constructor gathers the node's
 * leaf items and keeps the distinct non-null field signs, rejecting a node that has none.
 * createStructure wraps the inner parser in a sign-aware structure with a handler bound to this
 * object. createSignatureDescriptor puts a named sign operation ahead of the inner node's own
 * descriptor.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Set;

public final class SignedFormatStructure implements Child {
	public final LeafNode signer;
	public final Set signedFields;

	public SignedFormatStructure(LeafNode leafNode) {
		this.signer = leafNode;
		MutableSegments builder = ListFactory.createBuilder();
		LazyItemsUtils.collectLeafItems(builder, leafNode);
		MutableSegments items = ListFactory.build(builder);
		ArrayList arrayList = new ArrayList();
		ListIterator listIterator = items.listIterator(0);
		while (true) {
			ListBuilderIterator iterator = (ListBuilderIterator) listIterator;
			if (!iterator.hasNext()) {
				break;
			}
			// Fields without a sign return null and are skipped.
			FieldSign sign = ((FieldFormat) iterator.next()).getField().getSign();
			if (sign != null) {
				arrayList.add(sign);
			}
		}
		// Converting to a set drops duplicates, so several fields sharing one sign count once.
		this.signedFields = CollectionUtils.toSet(arrayList);
		if (this.signedFields.isEmpty()) {
			throw new IllegalArgumentException("Signed format must contain at least one field with a sign");
		}
	}

	@Override // unnamed.Child
	public final ParserStructure createStructure() {
		ParserStructure parser = this.signer.structure.createStructure();
		return new SignAwareStructure(parser, new SignedFieldHandler(this));
	}

	@Override // unnamed.Child
	public final StructureNode createSignatureDescriptor() {
		// The sign operation's label lists the collected signs, and it is concatenated before the
		// signer's descriptor.
		StructureNode[] nodes = {new StructureNode(ListFactory.listOfSingle(new NamedSignOperation(new LambdaDispatcher(this, 25), "sign for " + this.signedFields)), CollectionDefaults.DEFAULT), this.signer.structure.createSignatureDescriptor()};

		return StructureUtils.concat(ListFactory.listOfArray(nodes));
	}

	public final boolean equals(Object obj) {
		if (!(obj instanceof SignedFormatStructure)) {
			return false;
		}
		// Equality depends only on signer, since signedFields is derived from it.
		return this.signer.equals(((SignedFormatStructure) obj).signer);
	}

	public final int hashCode() {
		return Boolean.hashCode(true) + ((this.signer.structure.hashCode() + 0) * 31);
	}

	public final String toString() {
		return "SignedFormatStructure(" + this.signer + ")";
	}
}
