package com.talreza.anaconda.business;

/**
 * <p>Business Tree를 위한 Interface 구현이 필요한 경우 사용.</p>
 *
 *
 */
public interface IBusinessTree 
{
    boolean hasChild		();
    void addChild		(IBusinessTree tree);
    String getNodeName	();
    void setNodeName		(String name);
    /**
     * Depth is whatever the builder sets. BusinessTree stores it without checking it against the
     * actual nesting.
     */
    int getDepth		();
    void setDepth		(int depth);
}
