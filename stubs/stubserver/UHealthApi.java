/*
 * Part of the backend stand-in (see Backend): the endpoints of the u-health home, records and partner applications (uhealth).
 */
package stubserver;

final class UHealthApi {

    private UHealthApi() {
    }

    static void register(Backend backend) {
    }
}
