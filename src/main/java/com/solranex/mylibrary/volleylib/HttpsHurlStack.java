package com.solranex.mylibrary.volleylib;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * HurlStack for https servers: its sockets have every TLS version the device supports enabled (never SSL)
 * (older Android versions support TLS 1.1/1.2 but leave them off). Certificates and host names
 * are checked as usual.
 */
public class HttpsHurlStack extends HurlStack {

    public HttpsHurlStack() {
        super(null, tlsSocketFactory());
    }

    private static SSLSocketFactory tlsSocketFactory() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            return new AllProtocolsSocketFactory(context.getSocketFactory());
        } catch (GeneralSecurityException e) {
            // HurlStack then keeps the platform's own https settings.
            return null;
        }
    }

    private static class AllProtocolsSocketFactory extends SSLSocketFactory {
        private final SSLSocketFactory delegate;

        AllProtocolsSocketFactory(SSLSocketFactory delegate) {
            this.delegate = delegate;
        }

        private Socket enable(Socket socket) {
            if (socket instanceof SSLSocket) {
                SSLSocket ssl = (SSLSocket) socket;
                List<String> tls = new ArrayList<String>();
                for (String protocol : ssl.getSupportedProtocols()) {
                    if (protocol.startsWith("TLS")) tls.add(protocol);
                }
                if (!tls.isEmpty()) ssl.setEnabledProtocols(tls.toArray(new String[tls.size()]));
            }
            return socket;
        }

        @Override
        public String[] getDefaultCipherSuites() {
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        @Override
        public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            return enable(delegate.createSocket(s, host, port, autoClose));
        }

        @Override
        public Socket createSocket(String host, int port) throws IOException {
            return enable(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
            return enable(delegate.createSocket(host, port, localHost, localPort));
        }

        @Override
        public Socket createSocket(InetAddress host, int port) throws IOException {
            return enable(delegate.createSocket(host, port));
        }

        @Override
        public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
            return enable(delegate.createSocket(address, port, localAddress, localPort));
        }
    }
}
