// Part of the local backend that stands in for the app's servers (see Backend): a group of REST
// endpoints or Motwin request handlers. Each public class of the package localbackend.endpoints
// that implements it is made with its no-argument constructor and registered when a backend
// starts.
package localbackend;

public interface Endpoints {
    void register(Backend backend);
}
