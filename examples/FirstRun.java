import com.welvitor.bsn.common.socketservice.AuthService;
import com.welvitor.bsn.common.socketservice.messageobject.LoginStrucBSN;
import com.welvitor.runtime.ExecutionFactory;

/**
 * A first run of the library: one XML function call, then a login at the auth server (start the
 * stand-in first). The configuration is read from cfg/ of the working directory.
 */
public class FirstRun {

    /** The service the XML request names. */
    public static class Greeter {
        public String greet(String name, int times) {
            StringBuffer text = new StringBuffer();
            for (int i = 0; i < times; i++) {
                text.append("Hello, ").append(name).append("! ");
            }
            return text.toString().trim();
        }
    }

    public static void main(String[] args) throws Exception {
        String request = "<Function serviceName=\"FirstRun$Greeter\" name=\"greet\">"
                + "<Param type=\"s\">world</Param><Param type=\"i\">2</Param></Function>";
        System.out.println(ExecutionFactory.execute(request));

        LoginStrucBSN login = new LoginStrucBSN();
        login.setStaffCode("u1");
        login.setPassword("secret");
        login.setRoleNum(1);
        login.setRoleID(new String[] {"r1"});
        System.out.println(AuthService.getInstance().sendRequest(login));
    }
}
