package unnamed

/** A JSON-RPC call: the method, its named parameters and the request id. */
class RpcRequest(
    val method: String,
    val params: Map<*, *>,
    val id: Int,
)
