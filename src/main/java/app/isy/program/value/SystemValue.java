package app.isy.program.value;

public class SystemValue {

    /**
     * The id is held as a string; RangeInfo labels "1" to "14" and marks any other id as not
     * mapped.
     */
    public String valueId;  // will be one of the following:

	/*
	 	1 (System) Seconds since start of day
	 	2 (System) Minutes since start of day
	 	3 (System) Current Day of Year
	 	4 (System) Current Day of month
	 	5 (System) Current Day of Week
	 	6 (System) Current Year
	 	7 (System) Current Month (Jan=1, Feb=2 ect.
	 	8 (System) Current Hour
	 	9 (System) Current Minute
	 	10 (System) Current Second
	 	11 (System) Sunrise Today (seconds)
	 	12 (System) Sunset Today (seconds)
	 	13 (System) Sunrise Tomorrow (seconds)
	 	14 (System) Sunset Tomorrow (seconds)
	 */

}
