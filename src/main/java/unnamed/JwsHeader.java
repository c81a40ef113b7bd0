/*
 * Adds the signature-specific JOSE header members to the shared ones kept by JoseHeaderBase: key
 * set URL, embedded key, certificate URL, both thumbprints, certificate chain and key id.
 * getHeaderParameters extends the base parameter map with whichever of these members are present.
 */
package unnamed;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class JwsHeader extends JoseHeaderBase {
	public final URI jsonWebKeyUrl;
	public final WebKey webKey;
	public final URI x5Url;
	public final UrlEncodedValue x5tThumbprint;
	public final UrlEncodedValue x5tS256Thumbprint;
	public final List x5Chain;
	public final String keyId;

	public JwsHeader(HeaderAlgorithm algorithm, HeaderType type, String str, Set set, URI jsonWebKeyUrl, WebKey webKey, URI x5Url, UrlEncodedValue x5tThumbprint, UrlEncodedValue x5tS256Thumbprint, List x5Chain,
	                 String keyId, Map map, UrlEncodedValue parsedValue) {
		super(algorithm, type, str, set, map, parsedValue);
		this.jsonWebKeyUrl = jsonWebKeyUrl;
		this.webKey = webKey;
		this.x5Url = x5Url;
		this.x5tThumbprint = x5tThumbprint;
		this.x5tS256Thumbprint = x5tS256Thumbprint;
		// The chain is copied and wrapped read-only, so later changes to the caller's list do not
		// reach the header. A null chain stays null rather than becoming empty.
		if (x5Chain != null) {
			this.x5Chain = Collections.unmodifiableList(new ArrayList(x5Chain));
		} else {
			this.x5Chain = null;
		}
		this.keyId = keyId;
	}

	@Override // unnamed.JoseHeaderBase
	public HashMap getHeaderParameters() {
		// Starts from the base parameters and adds only non-null members, so an absent member
		// produces no key at all rather than a null entry.
		HashMap headerParameters = super.getHeaderParameters();
		URI jsonWebKeyUrl = this.jsonWebKeyUrl;
		if (jsonWebKeyUrl != null) {
			headerParameters.put("jku", jsonWebKeyUrl.toString());
		}
		WebKey webKey = this.webKey;
		if (webKey != null) {
			headerParameters.put("jwk", webKey.toJsonObject());
		}
		URI x5Url = this.x5Url;
		if (x5Url != null) {
			headerParameters.put("x5u", x5Url.toString());
		}
		EncodedValue thumbprint = this.x5tThumbprint;
		if (thumbprint != null) {
			headerParameters.put("x5t", thumbprint.value);
		}
		EncodedValue s256Thumbprint = this.x5tS256Thumbprint;
		if (s256Thumbprint != null) {
			headerParameters.put("x5t#S256", s256Thumbprint.value);
		}
		List list = this.x5Chain;
		// An empty chain is left out just like a null one. Each element's encoded string is
		// collected in order, so a chain of two certificates gives a two-element x5c list.
		if (list != null && !list.isEmpty()) {
			ArrayList arrayList = new ArrayList(list.size());
			Iterator it = list.iterator();
			while (it.hasNext()) {
				arrayList.add(((EncodedValue) it.next()).value);
			}
			headerParameters.put("x5c", arrayList);
		}
		String str = this.keyId;
		if (str != null) {
			headerParameters.put("kid", str);
		}
		return headerParameters;
	}
}
