// Replaces the maker's native road library libsouthroadlib (none to be had): functions shared
// between the parts of the replacement.
#ifndef ROAD_LIB_H
#define ROAD_LIB_H

#include <string>
#include <utility>
#include <vector>
#include "road_types.h"

double toCont(const Road &r, double m, int region);
double toDisp(const Road &r, double c, int *region);
std::string stakeName(double m);
bool centreHeight(const Road &r, double c, double &h);
bool roadSide(const Road &r, double m, int kind, int region, bool withHeight, VectorPlate &out);
bool heightAt(const Road &r, double m, double off, int region, double &h);
int designRoad(Road &r);
std::vector<std::pair<double, double> > outlinePoints(const VectorTunnelElement &el, double step, std::vector<int> *owner);
bool outlineResult(const VectorTunnelElement &el, double x, double y, TunnelResult &res);
bool tunnelArc(TunnelParam &p);

int saveRoad(const Road &r, const std::string &path);
int openRoad(Road &r, const std::string &path);
int saveExtraStakes(const SettingOut &so, const std::string &path);
int openExtraStakes(SettingOut &so, const std::string &path);
int exportStakes(const Road &r, const std::string &path);
int exportCurve(const Road &r, const std::string &path);
int exportProfile(const Road &r, const std::string &path);

#endif
