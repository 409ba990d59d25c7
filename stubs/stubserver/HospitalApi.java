/*
 * Part of the backend stand-in (see Backend): the endpoints of hospitals, departments, doctors, bookings and clinic bills (health_general_card, hospital).
 */
package stubserver;

final class HospitalApi {

    private HospitalApi() {
    }

    static void register(Backend backend) {
    }
}
