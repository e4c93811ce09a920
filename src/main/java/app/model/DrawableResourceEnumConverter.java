/*
 * Maps the numeric icon ids saved with favorites to NodeSettings constants, each carrying an
 * Android drawable resource and a place in a two-level folder tree. Twelve constants are folders
 * with no parent, and every other constant names one of those folders as its parent, so no child
 * is itself a folder. All four lookup methods end in the same linear scan in fromId, so a value
 * stored through sqlValue reads back the same constant as a lookup by id. Unknown or null input
 * yields null rather than an exception, so callers must handle a missing icon.
 */
package app.model;

import com.telrenix.udmobile.R;

/**
 * The icons a user can pick for a favorite. Each NodeSettings constant is a folder or an icon;
 * its id is the value stored in favorites.favorite_drawable_sql_value, and parentId is the id of
 * the folder it sits in (null at the top level).
 */
public class DrawableResourceEnumConverter {

    /**
     * Ids run from 1 to 184 in declaration order with no gaps or repeats, and each folder comes
     * directly before its children. Because ids are persisted, changing a constant's id or reusing
     * one changes which icon an already saved favorite shows, so a new constant needs a fresh id.
     * Drawables are shared freely (lightbulb_accent alone backs Lighting, Lightbulb, Lamp and
     * several more), so a drawable cannot identify a constant.
     */
    public enum NodeSettings {
        /**
         * Folder 1, the parent of ids 2 to 19; it uses the same resource as its first child,
         * Lightbulb.
         */
        Lighting(1L, null, true, R.drawable.lightbulb_accent),
        Lightbulb(2L, 1L, false, R.drawable.lightbulb_accent),
        Lightbulb_Outline(3L, 1L, false, R.drawable.lightbulb_emoji_accent),
        Light_Group(4L, 1L, false, R.drawable.lightbulb_group),
        Lamp(5L, 1L, false, R.drawable.lightbulb_accent),
        Floor_Lamp(6L, 1L, false, R.drawable.lightbulb_accent),
        Desk_Lamp(7L, 1L, false, R.drawable.lightbulb_accent),
        Ceiling_Light(8L, 1L, false, R.drawable.lightbulb_accent),
        Chandelier(9L, 1L, false, R.drawable.lightbulb_group),
        Pendant_Light(10L, 1L, false, R.drawable.lightbulb_accent),
        Recessed_Lights(11L, 1L, false, R.drawable.lightbulb_group),
        Track_Lights(12L, 1L, false, R.drawable.lightbulb_group),
        Wall_Sconce(13L, 1L, false, R.drawable.lightbulb_accent),
        Night_Light(14L, 1L, false, R.drawable.lightbulb_emoji_accent),
        Porch_Light(15L, 1L, false, R.drawable.lightbulb_accent),
        Landscape_Lights(16L, 1L, false, R.drawable.lightbulb_group),
        Flood_Light(17L, 1L, false, R.drawable.lightbulb_accent),
        Spot_Light(18L, 1L, false, R.drawable.lightbulb_accent),
        Holiday_Lights(19L, 1L, false, R.drawable.lightbulb_group),
        /**
         * Folder 20, the parent of ids 21 to 35.
         */
        Switches(20L, null, true, R.drawable.light_switch_accent),
        Light_Switch(21L, 20L, false, R.drawable.light_switch_accent),
        Dimmer(22L, 20L, false, R.drawable.dip_switch_and_light_accent),
        Keypad(23L, 20L, false, R.drawable.dip_switch_and_light_accent),
        Outlet(24L, 20L, false, R.drawable.power),
        Power(25L, 20L, false, R.drawable.power),
        Relay(26L, 20L, false, R.drawable.dip_switch_and_light_accent),
        Button(27L, 20L, false, R.drawable.touch_app),
        Remote(28L, 20L, false, R.drawable.touch_app),
        Scene_Controller(29L, 20L, false, R.drawable.dip_switch_and_light_accent),
        Timer_Switch(30L, 20L, false, R.drawable.timer),
        Fan_Switch(31L, 20L, false, R.drawable.light_switch_accent),
        Appliance(32L, 20L, false, R.drawable.power),
        Plug_In_Module(33L, 20L, false, R.drawable.power),
        Micro_Module(34L, 20L, false, R.drawable.memory),
        Io_Module(35L, 20L, false, R.drawable.memory),
        /**
         * Folder 36, the parent of ids 37 to 53; for example fromId(44) returns Door_Lock, whose
         * parentId 36 leads back to this folder.
         */
        Security(36L, null, true, R.drawable.shield_lock_accent),
        Alarm(37L, 36L, false, R.drawable.shield_lock_accent),
        Alarm_Panel(38L, 36L, false, R.drawable.shield_lock_accent),
        Siren(39L, 36L, false, R.drawable.bullhorn_accent),
        Bell(40L, 36L, false, R.drawable.bell_ring_accent),
        Doorbell(41L, 36L, false, R.drawable.bell_ring_accent),
        Chime(42L, 36L, false, R.drawable.bell_ring_accent),
        Lock(43L, 36L, false, R.drawable.lock_accent),
        Door_Lock(44L, 36L, false, R.drawable.lock_accent),
        Gate_Lock(45L, 36L, false, R.drawable.lock_accent),
        Garage_Door(46L, 36L, false, R.drawable.lock_accent),
        Camera(47L, 36L, false, R.drawable.eye_accent),
        Privacy(48L, 36L, false, R.drawable.eye_off_accent),
        Smoke_Detector(49L, 36L, false, R.drawable.fire_accent),
        Fire(50L, 36L, false, R.drawable.fire_accent),
        Panic(51L, 36L, false, R.drawable.bullhorn_accent),
        Away(52L, 36L, false, R.drawable.shield_lock_accent),
        Search(53L, 36L, false, R.drawable.magnify_accent),
        /**
         * Folder 54, the parent of ids 55 to 69.
         */
        Climate(54L, null, true, R.drawable.thermometer_accent),
        Thermostat(55L, 54L, false, R.drawable.thermometer_accent),
        Temperature(56L, 54L, false, R.drawable.thermometer_lines_accent),
        Thermometer(57L, 54L, false, R.drawable.thermometer_accent),
        Heating(58L, 54L, false, R.drawable.fire_accent),
        Fireplace(59L, 54L, false, R.drawable.fire_accent),
        Cooling(60L, 54L, false, R.drawable.thermometer_lines_accent),
        Humidity(61L, 54L, false, R.drawable.water_accent),
        Fan(62L, 54L, false, R.drawable.pulse_accent),
        Ceiling_Fan(63L, 54L, false, R.drawable.pulse_accent),
        Air_Quality(64L, 54L, false, R.drawable.gauge),
        Weather(65L, 54L, false, R.drawable.umbrella_accent),
        Rain(66L, 54L, false, R.drawable.umbrella_accent),
        Outdoor_Temperature(67L, 54L, false, R.drawable.thermometer_lines_accent),
        Freezer(68L, 54L, false, R.drawable.thermometer_lines_accent),
        Refrigerator(69L, 54L, false, R.drawable.thermometer_lines_accent),
        /**
         * Folder 70, the parent of ids 71 to 83.
         */
        Water(70L, null, true, R.drawable.water_accent),
        Faucet(71L, 70L, false, R.drawable.water_accent),
        Water_Valve(72L, 70L, false, R.drawable.water_accent),
        Water_Leak(73L, 70L, false, R.drawable.water_accent),
        Sprinkler(74L, 70L, false, R.drawable.water_accent),
        Irrigation(75L, 70L, false, R.drawable.water_accent),
        Pool(76L, 70L, false, R.drawable.water_accent),
        Spa(77L, 70L, false, R.drawable.water_accent),
        Hot_Tub(78L, 70L, false, R.drawable.water_accent),
        Pump(79L, 70L, false, R.drawable.pulse_accent),
        Sump_Pump(80L, 70L, false, R.drawable.pulse_accent),
        Water_Heater(81L, 70L, false, R.drawable.fire_accent),
        Rain_Sensor(82L, 70L, false, R.drawable.umbrella_accent),
        Water_Meter(83L, 70L, false, R.drawable.gauge),
        /**
         * Folder 84, the parent of ids 85 to 97.
         */
        Energy(84L, null, true, R.drawable.lightning_bolt),
        Lightning(85L, 84L, false, R.drawable.lightning_bolt),
        Electricity(86L, 84L, false, R.drawable.lightning_bolt),
        Power_Meter(87L, 84L, false, R.drawable.gauge),
        Meter(88L, 84L, false, R.drawable.gauge),
        Gauge(89L, 84L, false, R.drawable.gauge),
        Solar(90L, 84L, false, R.drawable.lightning_bolt),
        Battery(91L, 84L, false, R.drawable.lightning_bolt),
        Generator(92L, 84L, false, R.drawable.power),
        Car_Charger(93L, 84L, false, R.drawable.lightning_bolt),
        Demand_Response(94L, 84L, false, R.drawable.pulse_accent),
        Load_Control(95L, 84L, false, R.drawable.dip_switch_and_light_accent),
        Calculator(96L, 84L, false, R.drawable.calculator_accent),
        Usage(97L, 84L, false, R.drawable.pulse_accent),
        /**
         * Folder 98, the parent of ids 99 to 111.
         */
        Sensors(98L, null, true, R.drawable.sensor_motion_accent),
        Motion_Sensor(99L, 98L, false, R.drawable.sensor_motion_accent),
        Occupancy(100L, 98L, false, R.drawable.sensor_motion_accent),
        Door_Sensor(101L, 98L, false, R.drawable.access_point),
        Window_Sensor(102L, 98L, false, R.drawable.access_point),
        Open_Close(103L, 98L, false, R.drawable.access_point_right),
        Light_Sensor(104L, 98L, false, R.drawable.lightbulb_emoji_accent),
        Temperature_Sensor(105L, 98L, false, R.drawable.thermometer_accent),
        Leak_Sensor(106L, 98L, false, R.drawable.water_accent),
        Vibration(107L, 98L, false, R.drawable.pulse_accent),
        Presence(108L, 98L, false, R.drawable.sensor_motion_accent),
        Pulse(109L, 98L, false, R.drawable.pulse_accent),
        Beacon(110L, 98L, false, R.drawable.access_point),
        Signal(111L, 98L, false, R.drawable.access_point_right),
        /**
         * Folder 112, the parent of ids 113 to 126.
         */
        Network(112L, null, true, R.drawable.lan_connect_accent),
        Lan(113L, 112L, false, R.drawable.lan_connect_accent),
        Network_Resource(114L, 112L, false, R.drawable.lan_connect_accent),
        Router(115L, 112L, false, R.drawable.router_wireless_accent),
        Wifi(116L, 112L, false, R.drawable.wifi_accent),
        Access_Point(117L, 112L, false, R.drawable.access_point),
        Cloud(118L, 112L, false, R.drawable.cloud),
        Cloud_Router(119L, 112L, false, R.drawable.cloud_router_accent),
        Backup(120L, 112L, false, R.drawable.backup_cloud),
        Phone(121L, 112L, false, R.drawable.phonelink_router_accent),
        Z_Wave(122L, 112L, false, R.drawable.z_wave),
        Hub(123L, 112L, false, R.drawable.memory),
        Computer(124L, 112L, false, R.drawable.memory),
        Server(125L, 112L, false, R.drawable.memory),
        Node_Server(126L, 112L, false, R.drawable.account_tree),
        /**
         * Folder 127, the parent of ids 128 to 140.
         */
        Entertainment(127L, null, true, R.drawable.play),
        Play(128L, 127L, false, R.drawable.play),
        Stop(129L, 127L, false, R.drawable.stop_accent),
        Television(130L, 127L, false, R.drawable.dashboard_accent),
        Speaker(131L, 127L, false, R.drawable.bullhorn_accent),
        Announcement(132L, 127L, false, R.drawable.announcement),
        Music(133L, 127L, false, R.drawable.play),
        Movie(134L, 127L, false, R.drawable.play),
        Projector(135L, 127L, false, R.drawable.dashboard_accent),
        Game(136L, 127L, false, R.drawable.touch_app),
        Receiver(137L, 127L, false, R.drawable.dashboard_accent),
        Media_Center(138L, 127L, false, R.drawable.dashboard_accent),
        Previous(139L, 127L, false, R.drawable.arrow_left_bold),
        Next(140L, 127L, false, R.drawable.arrow_right_bold),
        /**
         * Folder 141, the parent of ids 142 to 154.
         */
        Rooms(141L, null, true, R.drawable.home_accent),
        Home(142L, 141L, false, R.drawable.home_accent),
        Living_Room(143L, 141L, false, R.drawable.home_accent),
        Kitchen(144L, 141L, false, R.drawable.home_accent),
        Dining_Room(145L, 141L, false, R.drawable.home_accent),
        Bedroom(146L, 141L, false, R.drawable.home_accent),
        Bathroom(147L, 141L, false, R.drawable.home_accent),
        Office(148L, 141L, false, R.drawable.home_accent),
        Garage(149L, 141L, false, R.drawable.home_accent),
        Basement(150L, 141L, false, R.drawable.home_accent),
        Hallway(151L, 141L, false, R.drawable.home_accent),
        Patio(152L, 141L, false, R.drawable.umbrella_accent),
        Garden(153L, 141L, false, R.drawable.water_accent),
        Yard(154L, 141L, false, R.drawable.umbrella_accent),
        /**
         * Folder 155, the parent of ids 156 to 170.
         */
        Status(155L, null, true, R.drawable.circle_filled_green),
        Green(156L, 155L, false, R.drawable.circle_filled_green),
        Yellow(157L, 155L, false, R.drawable.circle_filled_yellow),
        Red(158L, 155L, false, R.drawable.circle_filled_red),
        Empty(159L, 155L, false, R.drawable.circle_empty_accent),
        Filled(160L, 155L, false, R.drawable.circle_filled_accent),
        Star(161L, 155L, false, R.drawable.star_accent),
        Group(162L, 155L, false, R.drawable.group_accent),
        Dashboard(163L, 155L, false, R.drawable.dashboard_accent),
        Settings(164L, 155L, false, R.drawable.settings_accent),
        Event(165L, 155L, false, R.drawable.event),
        Notes(166L, 155L, false, R.drawable.notes),
        Help(167L, 155L, false, R.drawable.help_accent),
        Error(168L, 155L, false, R.drawable.error_accent),
        Visible(169L, 155L, false, R.drawable.eye_accent),
        Hidden(170L, 155L, false, R.drawable.eye_off_accent),
        /**
         * Folder 171, the parent of ids 172 to 184.
         */
        Automation(171L, null, true, R.drawable.program_code_accent),
        Program(172L, 171L, false, R.drawable.program_code_accent),
        Variable(173L, 171L, false, R.drawable.variable_accent),
        Timer(174L, 171L, false, R.drawable.timer),
        Schedule(175L, 171L, false, R.drawable.event),
        Clock(176L, 171L, false, R.drawable.timer),
        Sunrise(177L, 171L, false, R.drawable.arrow_right_bold),
        Sunset(178L, 171L, false, R.drawable.arrow_left_bold),
        Swap(179L, 171L, false, R.drawable.arrow_swap_horizontal_accent),
        Sync(180L, 171L, false, R.drawable.sync_accent),
        Refresh(181L, 171L, false, R.drawable.refresh_green),
        Tree(182L, 171L, false, R.drawable.account_tree),
        Extension(183L, 171L, false, R.drawable.extension),
        /**
         * Store holds the highest id, 184, and ends the constant list, so the next unused id is
         * 185.
         */
        Store(184L, 171L, false, R.drawable.store_accent);

        /**
         * The key every lookup compares against; it is unique across all constants, so at most one
         * constant matches any value.
         */
        public final long id;
        /**
         * Always equal to id because the constructor copies it, which is what lets fromValue and
         * fromSqlValue search by id.
         */
        public final long sqlValue;
        /**
         * Boxed so that top-level folders can hold null; every non-null value is the id of a
         * folder constant declared just before its children.
         */
        public final Long parentId;
        /**
         * True for exactly the twelve constants whose parentId is null, and false for every
         * constant that has a parent.
         */
        public final boolean isFolder;
        /**
         * An R.drawable resource id; the three fields after it hold the same value, so reading any
         * of the four gives the same icon.
         */
        public final int drawableRes;
        public final int iconRes;
        public final int iconResId;
        public final int drawableId;

        /**
         * Takes one id and one resource and copies them into every alias field, so id and
         * sqlValue, and the four drawable fields, can never differ.
         */
        NodeSettings(long id, Long parentId, boolean isFolder, int drawableRes) {
            this.id = id;
            this.sqlValue = id;
            this.parentId = parentId;
            this.isFolder = isFolder;
            this.drawableRes = drawableRes;
            this.iconRes = drawableRes;
            this.iconResId = drawableRes;
            this.drawableId = drawableRes;
        }
    }

    /** An unknown id returns null. */
    public static NodeSettings fromId(long id) {
        // values() builds a fresh array on each call, and the loop checks up to all 184 constants;
        // the first match is the only one, because ids are unique.
        for (NodeSettings settings : NodeSettings.values()) {
            if (settings.id == id) {
                return settings;
            }
        }
        // Reached for any value outside 1 to 184, for example 0 or 185.
        return null;
    }

    public static NodeSettings findById(Long id) {
        // Tests for null before unboxing, because fromId takes a primitive long and unboxing null
        // throws NullPointerException; findById(null) returns null and findById(7L) returns
        // Desk_Lamp.
        return id == null ? null : fromId(id);
    }

    /** The value of favorites.favorite_drawable_sql_value. */
    public static NodeSettings fromValue(long sqlValue) {
        // Passes the value straight to fromId; this gives the right constant only because sqlValue
        // equals id for every constant.
        return fromId(sqlValue);
    }

    /**
     * Same lookup as fromValue; for example fromSqlValue(158) returns Red.
     */
    public static NodeSettings fromSqlValue(long sqlValue) {
        return fromId(sqlValue);
    }
}
