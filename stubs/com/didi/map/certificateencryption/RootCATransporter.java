// Stand-in for the map SDK's pinned-certificate transport of map RPC services (outside code): only
// named by the transport mark of an RPC interface; the RPC stand-in sends over the app's client.
package com.didi.map.certificateencryption;

public final class RootCATransporter {
}
