/*
 * Plain data holder for one device parsed by DeviceList, with its uuid, its isyKey and a list of
 * DomainRecord entries, each holding an alias and a registered value.
 */
package portal.device;

import java.util.ArrayList;
import java.util.List;

public class DeviceRecord {

    public String uuid;

    public List<DomainRecord> domains = new ArrayList<>();
    public String isyKey;

    public DeviceRecord() {
        super();
    }

    /**
     * Builds a record with exactly one domain, whose registered value stays null; uuid also stays
     * null.
     */
    public DeviceRecord(String alias, String isyKey) {
        DomainRecord domainRecord = new DomainRecord();
        domainRecord.alias = alias;
        domains.add(domainRecord);
        this.isyKey = isyKey;
    }

    public static class DomainRecord {

        public String alias;
        public Integer registered;

    }

}
