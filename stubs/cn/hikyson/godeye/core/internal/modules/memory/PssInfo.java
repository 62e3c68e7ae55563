// Stand-in for AndroidGodEye's PSS sample (cn.hikyson.godeye.core.internal.modules.memory.PssInfo), in KB.
package cn.hikyson.godeye.core.internal.modules.memory;

public class PssInfo {
    public int totalPssKb;
    public int dalvikPssKb;
    public int nativePssKb;
    public int otherPssKb;

    @Override
    public String toString() {
        return "PssInfo{totalPssKb=" + totalPssKb + ", dalvikPssKb=" + dalvikPssKb + ", nativePssKb=" + nativePssKb + ", otherPssKb=" + otherPssKb + '}';
    }
}
