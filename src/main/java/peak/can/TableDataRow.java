package peak.can;

import peak.can.basic.TPCANMsg;
import peak.can.basic.TPCANTimestamp;

/** Class to provide access to the messages content and their receive time.
 *
 */
public class TableDataRow
{
    //=========================================== Attributes

    /** Messages content
     */
    private TPCANMsg	message;
    /** Receive time-stamp of the message
     */
    private TPCANTimestamp	rcvTime;
    /** Message counter
     */
    private int	counter;

    //=========================================== Methods (public)

    /** Return the message counter
     * @return CAN message counter
     */
    public int getCounter() {
        return counter;
    }

    /** Set the message counter
     * @param counter New CAN message counter
     */
    public void setCounter(int counter) {
        this.counter = counter;
    }

    /** Get the message data
     * @return CAN message datas
     */
    public TPCANMsg getMessage() {
        return message;
    }

    /** Set the message data
     * @param message New CAN message
     */
    public void setMessage(TPCANMsg message) {
        // The reference is stored as given, so later changes the caller makes to the message show
        // through here.
        this.message = message;
    }

    /** Gets the Time-Stamp
     * @return CAN message time-stamp
     */
    public TPCANTimestamp getRcvTime() {
        return rcvTime;
    }

    /** Set the time stamp of the message
     * @param rcvTime New CAN message time-stamp
     */
    public void setRcvTime(TPCANTimestamp rcvTime) {
        // The time-stamp reference is stored as given. null is accepted and is returned unchanged
        // by getRcvTime.
        this.rcvTime = rcvTime;
    }

}
