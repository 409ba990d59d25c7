/*
 * Part of the backend stand-in (see Backend): the endpoints of accounts, login, register, profile, addresses, messages, applets, social security, airline miles (life).
 */
package stubserver;

final class LifeApi {

    private LifeApi() {
    }

    static void register(Backend backend) {
    }
}
