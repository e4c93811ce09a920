package portal.ingress;

/**
 * One node server entry of the store, as IngressList reads it from the store's JSON array. json
 * keeps the whole element, which AddNodeServerTask sends on to install it.
 */
public class NodeServerRequest {
    public String json;
    public String version;
    public String url;
    public String name;
    public Boolean cloud;
    public String language;
    public String description;
    public String storeUuid;
    public String author;
}
