package stubs;

import org.apache.sshd.common.session.Session;
import org.apache.sshd.common.util.net.SshdSocketAddress;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.forward.StaticDecisionForwardingFilter;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.session.ServerSession;

import java.io.IOException;

/**
 * Stand-in for the PC's SSH server that the phone's one-key login (com.syvimex.TCP.SSH) signs in
 * to: Apache MINA SSHD on 127.0.0.1 with password login, allowing direct-tcpip tunnels to this
 * machine only, and behind it the PC's one-key-login service (OneKeyLoginService).
 * Run: stubs.PcSshServer [sshPort=2222] [servicePort=8008] [user=ubuntu] [password=PASSWORD_PLACEHOLDER];
 * the phone's settings (SharedPreferences "SETTING") SSH_HOST/SSH_TUNNEL_HOST 127.0.0.1, SSH_PORT,
 * SSH_TUNNEL_PORT point at it.
 */
public class PcSshServer {
    public final SshServer sshd;
    public final OneKeyLoginService service;

    public PcSshServer(int sshPort, int servicePort, final String user, final String password) throws IOException {
        service = new OneKeyLoginService(servicePort);
        service.start();
        sshd = SshServer.setUpDefaultServer();
        sshd.setHost("127.0.0.1");
        sshd.setPort(sshPort);
        sshd.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        sshd.setPasswordAuthenticator((u, p, session) -> user.equals(u) && password.equals(p));
        sshd.setForwardingFilter(new StaticDecisionForwardingFilter(true) {
            @Override
            protected boolean checkAcceptance(String request, Session session, SshdSocketAddress target) {
                return "direct-tcpip".equals(request) && SshdSocketAddress.isLoopback(target.getHostName());
            }
        });
        sshd.start();
    }

    public int getPort() {
        return sshd.getPort();
    }

    public void stop() throws IOException {
        sshd.stop(true);
        service.close();
    }

    public static void main(String[] args) throws Exception {
        PcSshServer pc = new PcSshServer(args.length > 0 ? Integer.parseInt(args[0]) : 2222,
                args.length > 1 ? Integer.parseInt(args[1]) : 8008, args.length > 2 ? args[2] : "ubuntu",
                args.length > 3 ? args[3] : "PASSWORD_PLACEHOLDER");
        System.out.println("PC SSH server on 127.0.0.1:" + pc.getPort() + ", one-key-login service on 127.0.0.1:"
                + pc.service.getPort());
        Thread.currentThread().join();
    }
}
