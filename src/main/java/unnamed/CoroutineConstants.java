/*
 * Holds the qualified name kotlin.suspend and builds a matching callable name under the built-ins
 * package.
 */
package unnamed;

public abstract class CoroutineConstants {
	public static final QualifiedName suspendFqName = new QualifiedName("kotlin.suspend");

	static {
		new CallableName(BuiltInNames.builtInsPackage, SimpleName.identifier("suspend"));
	}
}
