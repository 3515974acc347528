/*
 * Supplies sockets for Java RMI, logging each creation to standard output. Client sockets connect
 * straight to the given host and port. A server socket requested on port 0, which normally means
 * any free port, is bound to 1098 instead, so exported objects listen on a known port.
 */
package com.cylera.common.rmi;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

/**
 * RMI socket factory that places anonymous server sockets on a fixed port (1098)
 * instead of a randomly chosen one.
 */
public class FixedPortRMISocketFactory extends RMISocketFactory {

    public FixedPortRMISocketFactory()
    {
        System.out.printf("\t\t FixedPortRMISocketFactory constructed.");
    }
    @Override
    public Socket createSocket(String host, int port) throws
    IOException {
        System.out.println("FixedPortRMISocketFactory creating Socket on host" + host + " on port " + port);
        return new Socket(host, port);
    }
    
    @Override
    public ServerSocket createServerSocket(int port) throws
    IOException {
        // Only 0 is replaced: a request for 7000 binds 7000, while 0 binds 1098.
        port = port == 0 ? 1098 : port;
        System.out.println("FixedPortRMISocketFactory creating ServerSocket on port " + port);
        return new ServerSocket(port);
    }
  }
